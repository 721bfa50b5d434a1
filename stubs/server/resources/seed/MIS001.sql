-- Stand-in for the company's SQL Server database of company 001 (conn MIS001), for tests and local runs.
-- Loaded after schema.sql; derive.sql then computes dates, bill totals, vouchers of bills and balances.
-- Every DATE1 / CHQDATE / REPLICATION_TS here is a day offset from today: '0' today, '-3' three days ago.
-- Customers (debtors 200006 / 200106), all but C006 within 5 km of one another around 10.0 N, 76.3 E:
--   C001 normal, C002 over its credit limit (balance < -CRLIMIT), C003 blocked, C004 and C005 normal,
--   C006 far away (Coimbatore, ~130 km) and interstate (IGST bills).

INSERT INTO BRANCH (CODE, NAME, DISPNAME, STATE, GSTNO, ADDR1, ADDR2, ADDR3, ADDR4, PHONE1, PHONE2) VALUES
('001', 'Edappally (Main)', 'RENTEMEX EDAPPALLY', 'Kerala', '32AABCR1234F1Z5', 'NH 66, Edappally', 'Kochi', 'Ernakulam', 'Kerala 682024', '0484-2345678', '9847012345'),
('002', 'Kakkanad', 'RENTEMEX KAKKANAD', 'Kerala', '32AABCR1234F2Z4', 'Seaport-Airport Road', 'Kakkanad', 'Ernakulam', 'Kerala 682030', '0484-2422334', '9847012346');

INSERT INTO USERS (USERNAME, PASSWORD) VALUES ('admin', 'admin123'), ('user1', 'pass1');

INSERT INTO MOBVERSION (VERSION) VALUES ('1.0');

INSERT INTO GROUPS001 (CODE, NAME, GROUPCODE) VALUES
('200000', 'Cash and Bank', ''), ('200006', 'Sundry Debtors', ''), ('200106', 'Debtors - Outstation', '200006'),
('170007', 'Sundry Creditors', ''), ('170107', 'Creditors - Cement', '170007'), ('410000', 'Sales Accounts', ''),
('310000', 'Purchase Accounts', ''), ('330000', 'Duties and Taxes', ''), ('500000', 'Indirect Expenses', ''),
('600000', 'Indirect Income', '');

INSERT INTO ACCOUNTS001 (CODE, HEAD, GROUPCODE, OPBALANCE) VALUES
('200001', 'Cash', '200000', -50000), ('200002', 'Federal Bank - Current A/c', '200000', -250000),
('200003', 'SBI - OD A/c', '200000', 80000), ('200004', 'Petty Cash', '200000', -2000),
('410001', 'Sales', '410000', 0), ('420001', 'Sales Return', '410000', 0), ('310001', 'Purchases', '310000', 0),
('330', 'GST Payable', '330000', 0), ('500001', 'Salary', '500000', 0), ('500002', 'Rent', '500000', 0),
('500003', 'Electricity Charges', '500000', 0), ('500004', 'Transport Charges', '500000', 0),
('500005', 'Office Expenses', '500000', 0), ('600001', 'Miscellaneous Income', '600000', 0),
('600003', 'Transport Charges Collected', '600000', 0);

INSERT INTO ACCOUNTS001 (CODE, HEAD, GROUPCODE, PHONE1, PHONE2, MOBILE, ADDRESS1, ADDRESS2, ADDRESS3, PLACE, DISTRICT,
  PIN, EMAIL, GSTNO, ROUTENAME, REPNAME, CRLIMIT, BLOCK, LATITUDE, LONGITUDE, REPLICATION_TS) VALUES
('C001', 'Anand Hardwares', '200006', '0484-2401122', '0484-2401123', '9847100001', '12/340 NH 66', 'Edappally', 'Kochi',
 'Edappally', 'Ernakulam', '682024', 'anand@example.com', '32AAAPA1111A1Z1', 'Edappally Route', 'Manoj', 100000, FALSE, 10.000000, 76.300000, '-30'),
('C002', 'Beena Builders', '200006', '0484-2335566', '', '9847100002', '5/12 Civil Line Road', 'Palarivattom', 'Kochi',
 'Palarivattom', 'Ernakulam', '682025', 'beena@example.com', '32AAAPB2222B1Z2', 'Edappally Route', 'Manoj', 50000, FALSE, 10.012000, 76.305000, '-30'),
('C003', 'Cochin Constructions', '200006', '0484-2531212', '', '9847100003', '44 Stadium Link Road', 'Kaloor', 'Kochi',
 'Kaloor', 'Ernakulam', '682017', 'cochincons@example.com', '32AAAPC3333C1Z3', 'City Route', 'Sajan', 75000, TRUE, 9.992000, 76.293000, '-20'),
('C004', 'Deepa Traders', '200006', '0484-2305050', '', '9847100004', '9 Hub Road', 'Vyttila', 'Kochi',
 'Vyttila', 'Ernakulam', '682019', 'deepa@example.com', '32AAAPD4444D1Z4', 'City Route', 'Sajan', 100000, FALSE, 10.005000, 76.315000, '-10'),
('C005', 'Eldho and Sons', '200106', '0484-2207070', '', '9847100005', '3/77 KP Vallon Road', 'Kadavanthra', 'Kochi',
 'Kadavanthra', 'Ernakulam', '682020', 'eldho@example.com', '32AAAPE5555E1Z5', 'City Route', 'Sajan', 150000, FALSE, 9.985000, 76.310000, '-5'),
('C006', 'Francis Agencies', '200106', '0422-2301234', '', '9843100006', '18 Avinashi Road', 'Peelamedu', 'Coimbatore',
 'Coimbatore', 'Coimbatore', '641004', 'francis@example.com', '33AAAPF6666F1Z6', 'Outstation Route', 'Manoj', 200000, FALSE, 11.016800, 76.955800, '-1');

INSERT INTO ACCOUNTS001 (CODE, HEAD, GROUPCODE, PHONE1, MOBILE, ADDRESS1, ADDRESS2, ADDRESS3, PLACE, GSTNO) VALUES
('S001', 'Malabar Cement Distributors', '170107', '0495-2720011', '9847200001', 'Mavoor Road', 'Kozhikode', 'Kerala', 'Kozhikode', '32AAAFM7777M1Z7'),
('S002', 'Kerala Steel Traders', '170007', '0484-2550022', '9847200002', 'Kalamassery', 'Kochi', 'Kerala', 'Kalamassery', '32AAAFK8888K1Z8'),
('S003', 'Asian Paints Depot', '170007', '0484-2660033', '9847200003', 'Aroor', 'Alappuzha', 'Kerala', 'Aroor', '32AAAFA9999A1Z9');

INSERT INTO LEDGER_ACCESS001 (CODE, USERLEVEL) VALUES ('200004', '0'), ('200001', '1');

INSERT INTO ITEM001 (ITEMCODE, NAME, GROUPCODE, SUBGROUP, BRAND, COMPANY, UNIT, TAXPCT, COST) VALUES
('I001', 'Cement OPC 53 Grade 50kg', 'CEMENT', 'OPC', 'UltraTech', 'UltraTech Cement Ltd', 'BAG', 28, 360),
('I002', 'Cement PPC 50kg', 'CEMENT', 'PPC', 'ACC', 'ACC Ltd', 'BAG', 28, 340),
('I003', 'TMT Bar Fe500 12mm', 'STEEL', 'TMT BAR', 'Tata Tiscon', 'Tata Steel Ltd', 'KG', 18, 58),
('I004', 'TMT Bar Fe500 8mm', 'STEEL', 'TMT BAR', 'JSW Neosteel', 'JSW Steel Ltd', 'KG', 18, 60),
('I005', 'Exterior Emulsion 20L', 'PAINT', 'EMULSION', 'Apex', 'Asian Paints Ltd', 'NOS', 18, 4100),
('I006', 'PVC Pipe 110mm 6m', 'PLUMBING', 'PVC PIPE', 'Finolex', 'Finolex Industries Ltd', 'NOS', 18, 430);

INSERT INTO STOCK001 (BRANCHCODE, ITEMCODE, OPQTY) VALUES
('001', 'I001', 500), ('001', 'I002', 300), ('001', 'I003', 5000), ('001', 'I004', 4000), ('001', 'I005', 40), ('001', 'I006', 200),
('002', 'I001', 100), ('002', 'I002', 80), ('002', 'I004', 1000), ('002', 'I005', 10);

-- sales bills (BILLTYPE even = cash, odd = credit)
INSERT INTO SALES001 (BRANCHCODE, SERIES, ORDERNO, DATE1, BILLTYPE, CODE, CUSTNAME, INTERSTATE) VALUES
('001', 'A', 1001, '-95', 1, 'C006', 'Francis Agencies', TRUE),
('001', 'A', 1002, '-92', 0, NULL, 'Walk-in Customer', FALSE),
('001', 'A', 1003, '-85', 1, 'C005', 'Eldho and Sons', FALSE),
('001', 'A', 1004, '-80', 1, 'C004', 'Deepa Traders', FALSE),
('001', 'A', 1005, '-75', 1, 'C001', 'Anand Hardwares', FALSE),
('001', 'A', 1006, '-70', 1, 'C002', 'Beena Builders', FALSE),
('001', 'A', 1007, '-66', 1, 'C003', 'Cochin Constructions', FALSE),
('001', 'A', 1008, '-62', 0, NULL, 'Walk-in Customer', FALSE),
('001', 'A', 1009, '-55', 1, 'C006', 'Francis Agencies', TRUE),
('001', 'A', 1010, '-50', 1, 'C005', 'Eldho and Sons', FALSE),
('001', 'A', 1011, '-45', 1, 'C004', 'Deepa Traders', FALSE),
('001', 'A', 1012, '-40', 1, 'C001', 'Anand Hardwares', FALSE),
('001', 'A', 1013, '-38', 1, 'C002', 'Beena Builders', FALSE),
('001', 'A', 1014, '-33', 1, 'C003', 'Cochin Constructions', FALSE),
('001', 'A', 1015, '-31', 0, NULL, 'Joseph K', FALSE),
('001', 'A', 1016, '-5', 0, NULL, 'Walk-in Customer', FALSE),
('001', 'A', 1017, '-4', 0, NULL, 'Walk-in Customer', FALSE),
('001', 'A', 1018, '-4', 1, 'C006', 'Francis Agencies', TRUE),
('001', 'A', 1019, '-3', 0, NULL, 'Suresh Babu', FALSE),
('001', 'A', 1020, '-3', 1, 'C005', 'Eldho and Sons', FALSE),
('001', 'A', 1021, '-2', 0, NULL, 'Walk-in Customer', FALSE),
('001', 'A', 1022, '-2', 1, 'C001', 'Anand Hardwares', FALSE),
('001', 'A', 1023, '-1', 0, NULL, 'Walk-in Customer', FALSE),
('001', 'A', 1024, '-1', 1, 'C004', 'Deepa Traders', FALSE),
('001', 'A', 1025, '0', 0, NULL, 'Walk-in Customer', FALSE),
('001', 'A', 1026, '0', 2, NULL, 'Ravi Kumar', FALSE),
('001', 'A', 1027, '0', 1, 'C001', 'Anand Hardwares', FALSE),
('001', 'A', 1028, '0', 1, 'C002', 'Beena Builders', FALSE),
('001', 'A', 1029, '0', 3, 'C004', 'Deepa Traders', FALSE),
('001', 'A', 1030, '0', 1, 'C005', 'Eldho and Sons', FALSE),
('001', 'A', 1031, '0', 1, 'C006', 'Francis Agencies', TRUE),
('002', 'B', 2001, '-35', 0, NULL, 'Walk-in Customer', FALSE),
('002', 'B', 2002, '-2', 1, 'C004', 'Deepa Traders', FALSE),
('002', 'B', 2003, '-1', 0, NULL, 'Walk-in Customer', FALSE),
('002', 'B', 2004, '0', 0, NULL, 'Walk-in Customer', FALSE),
('002', 'B', 2005, '0', 1, 'C001', 'Anand Hardwares', FALSE);

INSERT INTO PURCHASE001 (BRANCHCODE, SERIES, ORDERNO, DATE1, BILLTYPE, CODE, SUPPNAME) VALUES
('001', 'P', 5001, '-92', 1, 'S002', 'Kerala Steel Traders'),
('001', 'P', 5002, '-62', 1, 'S001', 'Malabar Cement Distributors'),
('001', 'P', 5003, '-32', 1, 'S003', 'Asian Paints Depot'),
('001', 'P', 5004, '-1', 1, 'S002', 'Kerala Steel Traders'),
('001', 'P', 5005, '0', 1, 'S001', 'Malabar Cement Distributors'),
('001', 'P', 5006, '0', 0, NULL, 'Kochi Pipe House'),
('002', 'Q', 6001, '0', 1, 'S001', 'Malabar Cement Distributors'),
('002', 'Q', 6002, '-1', 0, NULL, 'Local Supplier');

INSERT INTO BILLITEM001 (KIND, SERIES, ORDERNO, ITEMCODE, QTY, RATE, DISCAMT) VALUES
('S', 'A', 1001, 'I005', 4, 4800, 0), ('S', 'A', 1002, 'I001', 5, 430, 0), ('S', 'A', 1003, 'I004', 400, 74, 0),
('S', 'A', 1004, 'I002', 50, 400, 0), ('S', 'A', 1005, 'I005', 2, 4800, 0), ('S', 'A', 1006, 'I001', 60, 420, 0),
('S', 'A', 1007, 'I003', 300, 72, 0), ('S', 'A', 1008, 'I006', 3, 540, 0), ('S', 'A', 1009, 'I003', 400, 72, 0),
('S', 'A', 1010, 'I002', 30, 400, 0), ('S', 'A', 1011, 'I006', 15, 520, 0), ('S', 'A', 1012, 'I006', 20, 520, 0),
('S', 'A', 1013, 'I003', 500, 72, 0), ('S', 'A', 1014, 'I001', 20, 420, 0), ('S', 'A', 1015, 'I002', 8, 410, 0),
('S', 'A', 1016, 'I004', 40, 76, 0), ('S', 'A', 1017, 'I001', 6, 430, 0), ('S', 'A', 1018, 'I004', 300, 74, 0),
('S', 'A', 1019, 'I005', 1, 4900, 0), ('S', 'A', 1020, 'I003', 200, 72, 0), ('S', 'A', 1021, 'I003', 50, 74, 0),
('S', 'A', 1022, 'I001', 10, 420, 0), ('S', 'A', 1023, 'I006', 4, 540, 0), ('S', 'A', 1024, 'I005', 1, 4800, 0),
('S', 'A', 1025, 'I001', 10, 430, 0), ('S', 'A', 1025, 'I006', 2, 540, 0), ('S', 'A', 1026, 'I003', 80, 74, 100),
('S', 'A', 1027, 'I003', 100, 72, 0), ('S', 'A', 1027, 'I004', 20, 74, 0), ('S', 'A', 1028, 'I002', 20, 400, 0),
('S', 'A', 1029, 'I006', 10, 520, 0), ('S', 'A', 1030, 'I001', 25, 420, 0), ('S', 'A', 1031, 'I006', 30, 520, 0),
('S', 'B', 2001, 'I002', 5, 410, 0), ('S', 'B', 2002, 'I002', 10, 400, 0), ('S', 'B', 2003, 'I005', 1, 4900, 0),
('S', 'B', 2004, 'I001', 4, 430, 0), ('S', 'B', 2005, 'I004', 50, 74, 0),
('P', 'P', 5001, 'I004', 800, 56, 0), ('P', 'P', 5002, 'I002', 80, 310, 0), ('P', 'P', 5003, 'I005', 5, 3800, 0),
('P', 'P', 5004, 'I003', 1000, 55, 0), ('P', 'P', 5005, 'I001', 100, 330, 0), ('P', 'P', 5006, 'I006', 10, 400, 0),
('P', 'Q', 6001, 'I001', 40, 330, 0), ('P', 'Q', 6002, 'I002', 10, 320, 0);

-- receipts, payments and other vouchers (those of bills and returned cheques are added by derive.sql)
INSERT INTO VOUCHER001 (BRANCHCODE, DATE1, SERIES, TRANSNO, TRANSTYPE, CODE, BOOKCODE, NARRATION, AMOUNT, CHQNO, CHQDATE) VALUES
('001', '0', 'V', 31, 'CR', 'C001', '200001', 'Received towards bills', 5000, '', NULL),
('001', '0', 'V', 32, 'CR', 'C003', '200001', 'Part payment', 2000, '', NULL),
('001', '0', 'V', 33, 'CR', 'C004', '200001', 'Received towards bills', 8000, '', NULL),
('001', '0', 'V', 34, 'CR', 'C006', '200001', 'Received by agent', 3000, '', NULL),
('001', '0', 'V', 35, 'CP', '500004', '200001', 'Lorry hire', -1200, '', NULL),
('001', '0', 'V', 36, 'CP', '500003', '200001', 'KSEB bill', -3400, '', NULL),
('001', '0', 'V', 37, 'CP', 'S001', '200001', 'Paid on account', -20000, '', NULL),
('001', '0', 'V', 38, 'CP', '200002', '200001', 'Cash deposited', -30000, '', NULL),
('001', '0', 'V', 39, 'BR', 'C002', '200002', 'Cheque received', 25000, '123456', '0'),
('001', '0', 'V', 40, 'BR', 'C005', '200002', 'Post-dated cheque', 12000, '654321', '5'),
('001', '0', 'V', 41, 'BP', 'S002', '200002', 'Paid by cheque', -40000, '700001', '0'),
('001', '0', 'V', 42, 'BP', '500002', '200002', 'Shop rent', -18000, '700003', '0'),
('001', '0', 'V', 43, 'BP', '200001', '200003', 'Cash withdrawn', -10000, '800001', '0'),
('001', '0', 'V', 44, 'z', '600001', '200001', 'Scrap sale', 750, '', NULL),
('001', '0', 'V', 45, 'z', '600003', '200001', 'Freight collected', 400, '', NULL),
('001', '0', 'V', 46, 'z', '420001', '200001', 'Goods returned by walk-in customer', -500, '', NULL),
('001', '0', 'V', 47, 'GP', '330', '200001', 'GST paid', -2500, '', NULL),
('001', '-1', 'V', 28, 'CR', 'C006', '200001', 'Received by agent', 1000, '', NULL),
('001', '-1', 'V', 29, 'CP', '500004', '200001', 'Loading charges', -800, '', NULL),
('001', '-2', 'V', 26, 'BR', 'C003', '200002', 'Cheque received', 9000, '300111', '-2'),
('001', '-3', 'V', 24, 'BR', 'C004', '200003', 'Cheque received', 6000, '400222', '-3'),
('001', '-5', 'V', 20, 'BP', '500001', '200002', 'Salary for last month', -85000, '700000', '-5'),
('001', '-10', 'V', 15, 'CR', 'C001', '200001', 'Received towards bills', 3000, '', NULL),
('001', '-30', 'V', 10, 'BP', 'S003', '200003', 'Paid by cheque', -10000, '700002', '-30'),
('002', '0', 'W', 61, 'CR', 'C001', '200001', 'Received at Kakkanad', 1000, '', NULL),
('002', '0', 'W', 62, 'CP', '500004', '200001', 'Auto fare', -300, '', NULL);

INSERT INTO CHQRETURN001 (BRANCHCODE, DATE1, CODE, BANKCODE, CHQNO, AMOUNT, NARRATION) VALUES
('001', '0', 'C003', '200002', '300111', 9000, 'Insufficient funds'),
('001', '0', 'C004', '200003', '400222', 6000, 'Signature differs');

INSERT INTO USERACTIVITY (BRANCHCODE, DATE1, TIME1, USERNAME, SCREENNAME, REFNO, ACTIONTYPE, SYSTEMNAME) VALUES
('001', '0', '09:02:11', 'admin', 'LOGIN', '', 'LOGIN', 'COUNTER-1'),
('001', '0', '09:15:40', 'admin', 'SALES', 'A1025', 'ENTRY', 'COUNTER-1'),
('001', '0', '10:05:02', 'user1', 'SALES', 'A1027', 'ENTRY', 'COUNTER-2'),
('001', '0', '10:40:55', 'user1', 'CASH RECEIPT VOUCHER', 'V31', 'ENTRY', 'COUNTER-2'),
('001', '0', '11:20:30', 'admin', 'SALES', 'A1026', 'MODIFY', 'COUNTER-1'),
('001', '-1', '12:10:00', 'admin', 'PURCHASE', 'P5004', 'ENTRY', 'ACCOUNTS-PC'),
('001', '-1', '17:45:00', 'user1', 'SALES', 'A1024', 'DELETE', 'COUNTER-2'),
('002', '0', '09:30:00', 'user1', 'SALES', 'B2004', 'ENTRY', 'KAKKANAD-PC'),
('002', '0', '09:31:10', 'user1', 'SALES', 'B2005', 'ENTRY', 'KAKKANAD-PC');
-- a day of 32 logins on counter 2, more than the 30 rows the user-activity list shows before it is scrolled
INSERT INTO USERACTIVITY (BRANCHCODE, DATE1, TIME1, USERNAME, SCREENNAME, REFNO, ACTIONTYPE, SYSTEMNAME)
  SELECT '001', '-6', FORMATDATETIME(DATEADD(MINUTE, 15 * X, TIMESTAMP '2000-01-01 08:00:00'), 'HH:mm:ss'),
         'user1', 'LOGIN', '', 'LOGIN', 'COUNTER-2' FROM SYSTEM_RANGE(1, 32);
