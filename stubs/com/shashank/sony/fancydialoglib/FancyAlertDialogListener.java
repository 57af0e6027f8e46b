// Replacement for the fancydialoglib dialog library, which no registry here serves in the form the
// app calls.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
