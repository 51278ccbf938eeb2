/*
 * Starts the program by showing the main converter window, which ends the whole process when it is
 * closed.
 */
package melnorel;

import javax.swing.JFrame;

public class Melnorel {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        JFramePrincipal ventana1 = new JFramePrincipal();
        ventana1.setTitle("HTK/CSLU label file converter");
        ventana1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ventana1.setVisible(true);
    }

}
