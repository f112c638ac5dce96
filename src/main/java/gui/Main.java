package gui;

import business.collections.StudentList;

/*
 * Main.java
 *
 * Starts the application with the frame browsing the students.
 */
public class Main {

    public static void main(String[] args) {
        new ListFrame(StudentList.getInstance()).setVisible(true);
    }
}
