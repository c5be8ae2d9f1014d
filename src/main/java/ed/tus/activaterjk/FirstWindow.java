/*
 * Shows an undecorated 400x300 splash frame, centred on the default screen, as soon as it is
 * constructed. The inner panel repaints an image from base/enovel.png when that file exists, then
 * draws a line of text, and sets the public closable flag on each paint. So closable only turns
 * true after the window has been drawn at least once.
 */
package ed.tus.activaterjk;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class FirstWindow extends javax.swing.JFrame {
    /**
     * Holds the most recently loaded icon; it stays null until a paint finds the image file.
     */
    public ImageIcon ii;
    public boolean closable=false;
    public FirstWindow() {
        super();
        // This must run before the centring below, because pack() inside it sets the width and
        // height used there; before it both are 0.
        initComponents();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        DisplayMode dm = gd.getDisplayMode(); 
        // Centring example: on a 1920x1080 display the frame starts at x = 960 - 200 = 760 and y =
        // 540 - 150 = 390.
        int i=dm.getWidth()/2-this.getWidth()/2;
        int j=dm.getHeight()/2-this.getHeight()/2;
        this.setBounds(i,j,this.getWidth(),this.getHeight());
        this.setVisible(true);
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanel1 = new Panel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // This has to come before pack(), which makes the frame displayable; after that, changing
        // decoration throws IllegalComponentStateException.
        setUndecorated(true);

        jPanel1.setMaximumSize(new java.awt.Dimension(400, 300));
        jPanel1.setMinimumSize(new java.awt.Dimension(400, 300));
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 300));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the frame to the panel's fixed 400x300, with no title bar or border added.
        pack();
    }
    class Panel extends JPanel{
    	public void paintComponent(Graphics g) {
    		super.paintComponent(g);
    		// The image is checked and reloaded from disk on every paint; when it is missing, only
    		// the text is drawn.
    		if(new File("base/enovel.png").exists()) {
    			ii= new ImageIcon("base/enovel.png");
    			g.drawImage(ii.getImage(),0, 0, this);
    		}
    		Font f=new Font("MS 明朝",Font.PLAIN,15);
    		g.setFont(f);
    		g.setColor(Color.BLACK);
    		g.drawString("CopyRight Log", 30,270);
    		closable=true;
    	}
    }
    
    private javax.swing.JPanel jPanel1;
}
