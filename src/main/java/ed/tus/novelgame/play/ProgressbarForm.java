/*
 * Shows a small fixed-size window with a wait cursor and a loading message, centred on the default
 * screen. The constructor builds the layout first, so the centring uses the packed size.
 */
package ed.tus.novelgame.play;

import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;

//ロード中ウィンドウ
public class ProgressbarForm extends javax.swing.JFrame {
    public ProgressbarForm() {
        initComponents();
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        DisplayMode displayMode = env.getDefaultScreenDevice().getDisplayMode();
        // Centring needs the packed size from initComponents; a 1920-wide display and a 400-wide
        // window give x = 760.
        int i = (displayMode.getWidth() / 2) - (this.getWidth() / 2);
        int j = (displayMode.getHeight() / 2) - (this.getHeight() / 2);
        this.setBounds(i, j, this.getWidth(), this.getHeight());
    }
    
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();

        // The close button does nothing, so only program code can hide or dispose of this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("読み込み中です");
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        setFont(new java.awt.Font("AR P丸ゴシック体M", java.awt.Font.PLAIN, 10));
        // Equal minimum and maximum sizes together with setResizable(false) keep the frame at 400
        // by 33.
        setMaximumSize(new java.awt.Dimension(400, 33));
        setMinimumSize(new java.awt.Dimension(400, 33));
        setResizable(false);

        jLabel1.setText("ファイルを読み込んでいます・・・");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A fixed 126-pixel left gap positions the label; the trailing gap may grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(126, 126, 126)
                .addComponent(jLabel1)
                .addContainerGap(130, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private javax.swing.JLabel jLabel1;

}
