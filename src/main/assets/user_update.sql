CREATE TABLE User_Result (id INTEGER PRIMARY KEY, level INTEGER, won TEXT, lost TEXT, locker TEXT, opener TEXT);
INSERT INTO User_Result VALUES (1, 1, '0', '0', 'unlocked', '2'), (2, 2, '0', '0', 'locked', '2'), (3, 3, '0', '0', 'locked', '2'), (4, 4, '0', '0', 'locked', '2'), (5, 5, '0', '0', 'locked', '2');
CREATE TABLE LastQues (question TEXT);
INSERT INTO LastQues VALUES ('1');
