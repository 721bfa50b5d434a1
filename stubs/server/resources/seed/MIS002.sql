-- Stand-in for the company's SQL Server database of company 002 (conn MIS002), for tests and local runs.
-- A smaller company than 001, same tables. Loaded after schema.sql and followed by derive.sql.
-- Every DATE1 / CHQDATE / REPLICATION_TS here is a day offset from today: '0' today, '-3' three days ago.

INSERT INTO BRANCH (CODE, NAME, DISPNAME, STATE, GSTNO, ADDR1, ADDR2, ADDR3, ADDR4, PHONE1, PHONE2) VALUES
('001', 'Thrissur (Main)', 'RENTEMEX THRISSUR', 'Kerala', '32AABCR5678K1Z2', 'MG Road', 'Thrissur', 'Thrissur', 'Kerala 680001', '0487-2334455', '9847054321');

INSERT INTO USERS (USERNAME, PASSWORD) VALUES ('admin', 'admin123'), ('user2', 'pass2');

INSERT INTO MOBVERSION (VERSION) VALUES ('1.0');

INSERT INTO GROUPS001 (CODE, NAME, GROUPCODE) VALUES
('200000', 'Cash and Bank', ''), ('200006', 'Sundry Debtors', ''), ('170007', 'Sundry Creditors', ''),
('410000', 'Sales Accounts', ''), ('310000', 'Purchase Accounts', ''), ('500000', 'Indirect Expenses', '');

INSERT INTO ACCOUNTS001 (CODE, HEAD, GROUPCODE, OPBALANCE) VALUES
('200001', 'Cash', '200000', -15000), ('200002', 'South Indian Bank - CA', '200000', -60000),
('410001', 'Sales', '410000', 0), ('310001', 'Purchases', '310000', 0),
('500001', 'Salary', '500000', 0), ('500002', 'Rent', '500000', 0);

INSERT INTO ACCOUNTS001 (CODE, HEAD, GROUPCODE, PHONE1, MOBILE, ADDRESS1, ADDRESS2, ADDRESS3, PLACE, DISTRICT,
  PIN, GSTNO, ROUTENAME, REPNAME, CRLIMIT, BLOCK, LATITUDE, LONGITUDE, REPLICATION_TS) VALUES
('T001', 'Guruvayur Paints', '200006', '0487-2556677', '9847300001', 'East Nada', 'Guruvayur', 'Thrissur', 'Guruvayur',
 'Thrissur', '680101', '32AAAPG1212G1Z1', 'Coastal Route', 'Binu', 60000, FALSE, 10.594600, 76.041000, '-15'),
('T002', 'Irinjalakuda Hardware', '200006', '0480-2825566', '9847300002', 'Main Road', 'Irinjalakuda', 'Thrissur', 'Irinjalakuda',
 'Thrissur', '680121', '32AAAPI3434I1Z3', 'South Route', 'Binu', 40000, FALSE, 10.343000, 76.211000, '-15');

INSERT INTO ACCOUNTS001 (CODE, HEAD, GROUPCODE, MOBILE, ADDRESS1, ADDRESS2, PLACE) VALUES
('U001', 'Berger Paints Depot', '170007', '9847400001', 'Ollur', 'Thrissur', 'Ollur'),
('U002', 'Kerala Hardware Supplies', '170007', '9847400002', 'Chalakudy', 'Thrissur', 'Chalakudy');

INSERT INTO ITEM001 (ITEMCODE, NAME, GROUPCODE, SUBGROUP, BRAND, COMPANY, UNIT, TAXPCT, COST) VALUES
('J001', 'Weathercoat 10L', 'PAINT', 'EXTERIOR', 'WeatherCoat', 'Berger Paints Ltd', 'NOS', 18, 2600),
('J002', 'Wall Primer 20L', 'PAINT', 'PRIMER', 'Berger', 'Berger Paints Ltd', 'NOS', 18, 1900),
('J003', 'Door Hinge 4in (pair)', 'HARDWARE', 'HINGES', 'Godrej', 'Godrej and Boyce', 'PAIR', 18, 95);

INSERT INTO STOCK001 (BRANCHCODE, ITEMCODE, OPQTY) VALUES ('001', 'J001', 60), ('001', 'J002', 40), ('001', 'J003', 500);

INSERT INTO SALES001 (BRANCHCODE, SERIES, ORDERNO, DATE1, BILLTYPE, CODE, CUSTNAME) VALUES
('001', 'A', 301, '-60', 1, 'T001', 'Guruvayur Paints'),
('001', 'A', 302, '-45', 1, 'T002', 'Irinjalakuda Hardware'),
('001', 'A', 303, '-40', 1, 'T001', 'Guruvayur Paints'),
('001', 'A', 304, '-35', 1, 'T002', 'Irinjalakuda Hardware'),
('001', 'A', 305, '-2', 0, NULL, 'Walk-in Customer'),
('001', 'A', 306, '-1', 1, 'T001', 'Guruvayur Paints'),
('001', 'A', 307, '0', 0, NULL, 'Walk-in Customer'),
('001', 'A', 308, '0', 0, NULL, 'Anil P'),
('001', 'A', 309, '0', 1, 'T001', 'Guruvayur Paints'),
('001', 'A', 310, '0', 1, 'T002', 'Irinjalakuda Hardware');

INSERT INTO PURCHASE001 (BRANCHCODE, SERIES, ORDERNO, DATE1, BILLTYPE, CODE, SUPPNAME) VALUES
('001', 'P', 701, '-40', 1, 'U001', 'Berger Paints Depot'),
('001', 'P', 702, '0', 1, 'U002', 'Kerala Hardware Supplies');

INSERT INTO BILLITEM001 (KIND, SERIES, ORDERNO, ITEMCODE, QTY, RATE, DISCAMT) VALUES
('S', 'A', 301, 'J001', 6, 3100, 0), ('S', 'A', 302, 'J002', 5, 2300, 0), ('S', 'A', 303, 'J003', 100, 120, 0),
('S', 'A', 304, 'J001', 3, 3100, 0), ('S', 'A', 305, 'J003', 10, 130, 0), ('S', 'A', 306, 'J002', 2, 2300, 0),
('S', 'A', 307, 'J001', 1, 3200, 0), ('S', 'A', 308, 'J003', 8, 130, 0), ('S', 'A', 309, 'J001', 2, 3100, 0),
('S', 'A', 310, 'J003', 40, 120, 0),
('P', 'P', 701, 'J001', 20, 2600, 0), ('P', 'P', 702, 'J003', 200, 95, 0);

INSERT INTO VOUCHER001 (BRANCHCODE, DATE1, SERIES, TRANSNO, TRANSTYPE, CODE, BOOKCODE, NARRATION, AMOUNT, CHQNO, CHQDATE) VALUES
('001', '0', 'V', 11, 'CR', 'T001', '200001', 'Received towards bills', 4000, '', NULL),
('001', '0', 'V', 12, 'CR', 'T002', '200001', 'Received towards bills', 2500, '', NULL),
('001', '0', 'V', 13, 'CP', '500002', '200001', 'Godown rent', -6000, '', NULL),
('001', '0', 'V', 14, 'CP', 'U002', '200001', 'Paid on account', -3000, '', NULL),
('001', '0', 'V', 15, 'BR', 'T001', '200002', 'Cheque received', 5000, '510001', '0'),
('001', '0', 'V', 16, 'BR', 'T002', '200002', 'Cheque received', 3000, '520002', '0'),
('001', '0', 'V', 17, 'BP', 'U001', '200002', 'Paid by cheque', -15000, '900001', '0'),
('001', '0', 'V', 18, 'BP', '500001', '200002', 'Salary', -22000, '900002', '0'),
('001', '-3', 'V', 9, 'BR', 'T002', '200002', 'Cheque received', 1500, '520001', '-3');

INSERT INTO CHQRETURN001 (BRANCHCODE, DATE1, CODE, BANKCODE, CHQNO, AMOUNT, NARRATION) VALUES
('001', '0', 'T002', '200002', '520001', 1500, 'Account closed');

INSERT INTO USERACTIVITY (BRANCHCODE, DATE1, TIME1, USERNAME, SCREENNAME, REFNO, ACTIONTYPE, SYSTEMNAME) VALUES
('001', '0', '09:10:00', 'admin', 'LOGIN', '', 'LOGIN', 'THRISSUR-PC'),
('001', '0', '09:40:00', 'user2', 'SALES', 'A307', 'ENTRY', 'THRISSUR-PC');
