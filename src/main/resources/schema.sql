CREATE TABLE APP.STUDENT (
    ID INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    FirstName VARCHAR(50),
    LastName VARCHAR(50),
    DateOfBirth DATE,
    PersonalNumber INTEGER
);

CREATE TABLE APP.SUBJECT (
    ID INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    SubjectName VARCHAR(100),
    Code VARCHAR(20),
    Credits INTEGER,
    HasCredit CHAR(1),
    HasExam CHAR(1)
);

CREATE TABLE APP.RESULTS (
    ID INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    Student_ID INTEGER,
    Subject_ID INTEGER,
    Exam INTEGER,
    Credit INTEGER,
    Grade INTEGER
);

INSERT INTO APP.SUBJECT (SubjectName, Code, Credits, HasCredit, HasExam) VALUES
    ('Matematika', 'MAT', 6, 'Y', 'Y'),
    ('Programování', 'PRG', 4, 'Y', 'N'),
    ('Filozofie', 'FIL', 3, 'N', 'Y');

INSERT INTO APP.STUDENT (FirstName, LastName, DateOfBirth, PersonalNumber) VALUES
    ('Jan', 'Novák', '2001-03-15', 1001),
    ('Petra', 'Svobodová', '2002-11-02', 1002);

INSERT INTO APP.RESULTS (Student_ID, Subject_ID, Exam, Credit, Grade) VALUES
    (1, 1, 0, 0, 0),
    (1, 2, 0, 0, 0),
    (1, 3, 0, 0, 0);
