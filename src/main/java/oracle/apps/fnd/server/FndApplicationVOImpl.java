/*
 * View object class that inherits its behavior from OAViewObjectImpl and adds two public methods
 * whose bodies are empty.
 */
package oracle.apps.fnd.server;

import oracle.apps.fnd.framework.server.OAViewObjectImpl;

public class FndApplicationVOImpl extends OAViewObjectImpl 
{

    public void sampleFndApplicationVOImplExportable()
    {
    }

    
    /**
     * The argument is never read, so any value, including null, has no effect.
     */
    public void sampleFndApplicationVOImplExportable2(String testParam1)
    {
    }




  public static final String RCS_ID = "$Header: FndApplicationVOImpl.java 115.5 2001/11/02 00:03:08 devuser ship $";
}
