-- Database stand-in (see oracle.jdbc.driver.OracleDriver): the rows that the
-- code assumes to exist.
INSERT INTO FND_LANGUAGES (LANGUAGE_CODE, NLS_LANGUAGE, NLS_TERRITORY, NLS_CODESET, INSTALLED_FLAG,
  ISO_LANGUAGE, ISO_TERRITORY, DESCRIPTION)
  VALUES ('US', 'AMERICAN', 'AMERICA', 'UTF8', 'B', 'en', 'US', 'American English');
INSERT INTO FND_APPLICATION (APPLICATION_ID, APPLICATION_SHORT_NAME, BASEPATH, APPLICATION_NAME)
  VALUES (0, 'FND', 'FND_TOP', 'Application Object Library');
INSERT INTO SYS_DUAL VALUES ('X');
INSERT INTO FND_NEW_MESSAGES (APPLICATION_ID, LANGUAGE_CODE, MESSAGE_NAME, MESSAGE_TEXT) VALUES
  (0, 'US', 'SQL_PLSQL_ERROR', 'Routine &ROUTINE failed: &REASON (error &ERRNO).'),
  (0, 'US', 'FILE_NOT_READABLE', 'Cannot read the file &FILE.'),
  (0, 'US', 'NO DECIMAL CURRENCY', 'This currency takes no decimal places'),
  (0, 'US', 'CURR_CONVERT_NEG_FAIL', 'The amount &CURR_VAL has its negative sign &NEG_SIGN in the wrong place.'),
  (0, 'US', 'DYN_CURR_FAIL', 'The amount &AMOUNT is not valid. Enter an amount such as &POS_VAL or &NEG_VAL.');
