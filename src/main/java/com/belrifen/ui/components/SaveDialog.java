/*
 * Asks the user for a save location with a Swing file chooser filtered to one extension, appends
 * the extension when the chosen name lacks it, and asks before overwriting an existing file.
 * Callers call chooseFile and, if it returns true, read the file from getFile.
 */
package com.belrifen.ui.components;

import com.belrifen.resources.DefaultMessages;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SaveDialog {

  private JFileChooser chooser;
  private File selectedFile;
  private String extension;

  public SaveDialog(String extension) {
    defineExtension(extension);
  }

  /**
   * Replaces the chooser, so a new extension also discards the folder and selection of the
   * previous chooser.
   */
  public void defineExtension(String extension) {
    this.extension = extension;
    chooser = new JFileChooser();
    chooser.setFileFilter(new FileNameExtensionFilter(extension, extension));
  }

  public boolean chooseFile(Component parent) {
    int result = chooser.showSaveDialog(parent);
    if (result == JFileChooser.APPROVE_OPTION) {
      selectedFile = chooser.getSelectedFile();

      // The suffix is compared with the dot, ignoring case. With "csv", "dados" becomes "dados.csv", while
      // "dados.csv" is left unchanged.
      if (!endsWithExtension(selectedFile, extension)) {
        selectedFile = addExtension(selectedFile, extension);
      }
      return verifyFile(parent, selectedFile);
    }
    return false;
  }

  private File addExtension(File selectedFile, String extension) {
    return new File(selectedFile.getPath() + "." + extension);
  }

  private boolean verifyFile(Component parent, File selectedFile) {
    if (selectedFile.exists()) {
      int result = JOptionPane.showConfirmDialog(
    		  parent,
          DefaultMessages.get("ARQUIVO_JA_EXISTENTE"),
          DefaultMessages.get("ATENCAO"),
          JOptionPane.YES_NO_OPTION,
          JOptionPane.WARNING_MESSAGE);

      if (result != JOptionPane.YES_OPTION) {
        // Answering no, or closing the confirmation, reopens the chooser, and the result of that
        // new choice is returned.
        return chooseFile(parent);
      }
    }
    return true;
  }

  /**
   * When the name is shorter than the suffix, the start offset is negative and regionMatches
   * returns false, so the extension is added.
   */
  private boolean endsWithExtension(File selectedFile, String extension) {
    String name = selectedFile.getName();
    String suffix = "." + extension;
    return name.regionMatches(true, name.length() - suffix.length(), suffix, 0, suffix.length());
  }

  /**
   * Holds the last approved choice, which stays set even if a later chooseFile call returns false
   * after a cancel.
   */
  public File getFile() {
    return selectedFile;
  }
}
