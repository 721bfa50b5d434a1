-- Stand-in for the company's SQL Server master catalogue (conn MIS000), for tests and local runs:
-- the company list of user/GetCompanyList. Company <code> lives in database MIS<code>.
-- OPDATE/CLDATE ('yyyy-MM-dd') are the current financial year: 1 April .. 31 March.

CREATE TABLE COMPANY (CODE VARCHAR(3) PRIMARY KEY, NAME VARCHAR(100), DISPNAME VARCHAR(100),
  STATE VARCHAR(50), GSTNO VARCHAR(20), ADDR1 VARCHAR(100), ADDR2 VARCHAR(100), ADDR3 VARCHAR(100),
  ADDR4 VARCHAR(100), PHONE1 VARCHAR(20), PHONE2 VARCHAR(20), OPDATE VARCHAR(10), CLDATE VARCHAR(10));

INSERT INTO COMPANY (CODE, NAME, DISPNAME, STATE, GSTNO, ADDR1, ADDR2, ADDR3, ADDR4, PHONE1, PHONE2) VALUES
('001', 'Rentemex Building Materials', 'RENTEMEX BM', 'Kerala', '32AABCR1234F1Z5',
 'NH 66, Edappally', 'Kochi', 'Ernakulam', 'Kerala 682024', '0484-2345678', '9847012345'),
('002', 'Rentemex Paints & Hardware', 'RENTEMEX PH', 'Kerala', '32AABCR5678K1Z2',
 'MG Road', 'Thrissur', 'Thrissur', 'Kerala 680001', '0487-2334455', '9847054321');

UPDATE COMPANY SET OPDATE = CONCAT(YEAR(DATEADD(MONTH, -3, CURRENT_DATE)), '-04-01'),
                   CLDATE = CONCAT(YEAR(DATEADD(MONTH, -3, CURRENT_DATE)) + 1, '-03-31');
