/*
 * Holds three fixed integer constants, each named after an attribute.
 */
package pl.droidsonroids.gif;

public final class R$attr
{
    public final static int gifSource = 2130772205;
            public final static int isOpaque = 2130772206;
        
    public final static int freezesAnimation = 2130772207;
    
}
