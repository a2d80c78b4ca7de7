// Stand-in for the Alloy look and feel library: the tooltip UI, Metal's.
package com.incors.plaf.alloy;

import javax.swing.plaf.metal.MetalToolTipUI;

public class AlloyToolTipUI extends MetalToolTipUI {
}
