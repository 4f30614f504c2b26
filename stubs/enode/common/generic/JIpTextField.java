/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

import javax.swing.JTextField;

/** A plain text field; the module reads and checks what is typed. */
public class JIpTextField extends JTextField
{
}
