// Replacement for the fancydialoglib dialog library, which no registry here serves in the form the
// app calls: how the dialog enters and leaves the screen.
package com.shashank.sony.fancydialoglib;

public enum Animation {
    SLIDE(android.R.style.Animation_InputMethod);

    final int windowAnimations;

    Animation(int windowAnimations) {
        this.windowAnimations = windowAnimations;
    }
}
