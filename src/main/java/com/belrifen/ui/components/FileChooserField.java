/*
 * A text field with a browse button for choosing one file, kept in step through two ValueModels:
 * one holds the File and the other the text shown. Every new File, whether it comes from the
 * dialog, a drop or outside code, goes through the file filter. A rejected file is put back to the
 * previous value; an accepted one updates the shown name and the dialog's selection. Text typed
 * into the field that differs from the current display name becomes a new File, which then takes
 * the same path.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;

import java.awt.Color;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.filechooser.FileFilter;

public class FileChooserField extends JPanel {

    private JFileChooser fileChooser;

    /**
     * Default models used when the caller passes none. The true flag makes the holder compare by
     * identity, so setting an equal but new File still fires a change.
     */
    private ValueModel fileModel = new ValueHolder(null, true);

    private ValueModel fileNameModel = new ValueHolder(null, true);

    private JTextField tfFileName;

    private JButton btnSelectFile;

    /**
     * The default filter reads preffixes, extensions and the selection mode each time it runs, so
     * later changes to them apply without replacing it.
     */
    private FileFilter fileFilter = new DefaultFileFilter();

    private String[] preffixes;

    private String[] extensions;

    private int fileSelectionMode = JFileChooser.FILES_ONLY;

    private FileViewRenderer fileViewRenderer;

    public FileChooserField(final ValueModel fileModel) {
        this(fileModel, null);
    }

    public FileChooserField(final ValueModel fileModel, final ValueModel fileNameModel) {
        this(fileModel, fileNameModel, true);
    }

    public FileChooserField(final ValueModel fileModel, boolean isEnabled) {
        this(fileModel, null, isEnabled);
    }

    public FileChooserField(final ValueModel fileModel, final ValueModel fileNameModel,
            final boolean isEnabled) {
        // A null model keeps the internal holder. setEnabled runs last because the override
        // touches the button and text field that init creates.
        if (fileModel != null) {
            this.fileModel = fileModel;
        }
        if (fileNameModel != null) {
            this.fileNameModel = fileNameModel;
        }
        init();
        this.setEnabled(isEnabled);
    }

    private void init() {
        assignListeners();
        initComponents();
        initLayout();
    }

    private void assignListeners() {
        fileModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                File oldFile = (File) evt.getOldValue();
                File newFile = (File) evt.getNewValue();

                if (newFile != null && !fileFilter.accept(newFile)) {
                    // Putting back the old file fires this listener again with it as the new
                    // value, which then takes the accepted branch if it passes the filter.
                    fileModel.setValue(oldFile);
                } else {
                    if (newFile != null) {
                        fileNameModel.setValue(displayName(newFile));
                    } else {
                        fileNameModel.setValue(null);
                    }
                    // A null file also clears the dialog's selection.
                    fileChooser.setSelectedFile(newFile);
                }
            }
        });

        fileNameModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String fileName = (String) evt.getNewValue();
                File file = (File) fileModel.getValue();
                // The name shown for the current file, the renderer's text included, is not read
                // back as a path. Any other non-null name makes a new File; null changes nothing.
                if (fileName != null && (file == null || !fileName.equals(displayName(file)))) {
                    fileModel.setValue(new File(evt.getNewValue().toString()));
                }
            }
        });
    }

    private String displayName(File file) {
        return fileViewRenderer == null ? file.toString() : fileViewRenderer.toString(file);
    }

    private void initComponents() {
        fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(this.fileSelectionMode);
        fileChooser.setFileFilter(fileFilter);
        btnSelectFile = new JButton(new ImageIcon(Resources.OPEN_16x16_PNG));
        btnSelectFile.setMargin(new Insets(0, 0, 0, 0));
        btnSelectFile.setToolTipText(DefaultMessages.get("SELECIONAR") + " "
                + DefaultMessages.get("ARQUIVO").toLowerCase());
        btnSelectFile.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancelling the dialog or an error in it also sets null, which clears the current
                // file and its name.
                if (JFileChooser.APPROVE_OPTION == fileChooser.showOpenDialog(FileChooserField.this)) {
                    fileModel.setValue(fileChooser.getSelectedFile());
                } else {
                    fileModel.setValue(null);
                }
            }
        });

        // The text field edits fileNameModel directly and is capped at 255 characters.
        tfFileName = ComponentFactory.textFieldMaxLength(fileNameModel, 255, false);
        configureDragAndDrop();
    }

    private void initLayout() {
        // The columns are a growing text column, a 1dlu gap, the button column and a trailing
        // 20dlu column that stays empty.
        this.setLayout(new FormLayout("pref:grow, 1dlu, 20dlu, 20dlu", "13dlu"));
        this.add(tfFileName, new CellConstraints(1, 1));
        this.add(btnSelectFile, new CellConstraints(3, 1));
    }

    private void configureDragAndDrop() {
        tfFileName.setDropTarget(new DropTarget(tfFileName, new DropFileTargetListener()));
        // Drops on the text field go to DropFileTargetListener, which writes into the file model.
        tfFileName.setDropMode(DropMode.INSERT);
    }

    public void setFileFilter(FileFilter filter) {
        // A null filter falls back to a default one for checking new files, while the chooser gets
        // the argument exactly as passed.
        this.fileFilter = filter == null ? new DefaultFileFilter() : filter;
        this.fileChooser.setFileFilter(filter);
    }

    public void setFileFilter(String[] preffixes, String[] extensions) {
        // DefaultFileFilter reads both arrays at match time; null means no restriction on that
        // part of the name.
        this.preffixes = preffixes;
        this.extensions = extensions;
        setFileFilter(new DefaultFileFilter());
    }

    public void setFileSelectionMode(final int fileSelectionMode) {
        this.fileSelectionMode = fileSelectionMode;
        this.fileChooser.setFileSelectionMode(fileSelectionMode);
    }

    public int getFileSelectionMode() {
        return fileSelectionMode;
    }

    public void setFileViewRenderer(FileViewRenderer fileView) {
        this.fileViewRenderer = fileView;
    }

    public FileViewRenderer getFileViewRenderer() {
        return this.fileViewRenderer;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.btnSelectFile.setEnabled(enabled);
        this.tfFileName.setDragEnabled(enabled);
    }

    /**
     * Accepts drops of either a platform file list or a text/uri-list string and sets each
     * resulting file into the file model. It outlines the field while a usable drag hovers over
     * it.
     */
    class DropFileTargetListener extends DropTargetAdapter {
        private final DataFlavor fileListFlavor = DataFlavor.javaFileListFlavor;

        /**
         * Null when the MIME type cannot be resolved to a class; then only file lists match.
         */
        private final DataFlavor uriListFlavor = getUriListFlavor();

        private final Border defaultBorder = (Border) UIManager.get("TextField.border");

        private final Border strongBlackBorder = BorderFactory.createLineBorder(Color.BLUE);

        @Override
        public void drop(DropTargetDropEvent dtde) {
            Transferable t = dtde.getTransferable();
            if (!canImport(t.getTransferDataFlavors())) {
                return;
            }
            dtde.acceptDrop(DnDConstants.ACTION_MOVE);
            List<File> files = null;
            // Every offered flavor is checked, so when both are present the one listed later
            // replaces the files found first.
            for (DataFlavor flavor : t.getTransferDataFlavors()) {
                if (flavor.equals(fileListFlavor)) {
                    files = (List<File>) getTransferData(t, fileListFlavor);
                } else if (flavor.equals(uriListFlavor)) {
                    files = new ArrayList<File>();
                    String data = (String) getTransferData(t, uriListFlavor);
                    StringTokenizer st = new StringTokenizer(data, "\r\n");
                    while (st.hasMoreTokens()) {
                        String token = st.nextToken().trim();
                        // Blank lines and lines starting with # are skipped, as the uri-list
                        // format treats # lines as comments.
                        if (token.startsWith("#") || token.isEmpty()) {
                            continue;
                        }

                        try {
                            // A URI that is not an absolute file URI makes the File constructor
                            // throw, and that entry is dropped.
                            files.add(new File(new URI(token)));
                        }

                        catch (final Exception e) {
                        }
                    }
                }
            }
            if (files != null && files.size() != 0) {
                // Files are set one after another, so the last accepted one stays. Dropping a.txt
                // then b.txt leaves b.txt, and if b.txt fails the filter the model goes back to
                // a.txt.
                for (File file : files) {
                    fileModel.setValue(file);
                }
            }
            setBorder(defaultBorder);
        }

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
            // Only a drag whose data can be imported is accepted and outlined with a blue line
            // border; dragExit and drop restore the look-and-feel default.
            if (canImport(dtde.getTransferable().getTransferDataFlavors())) {
                dtde.acceptDrag(DnDConstants.ACTION_MOVE);
                setBorder(strongBlackBorder);
            }
        }

        @Override
        public void dragExit(DropTargetEvent dte) {
            setBorder(defaultBorder);
        }

        private void setBorder(Border border) {
            tfFileName.setBorder(border);
        }

        public boolean canImport(DataFlavor[] transferFlavors) {
            if (tfFileName.getDragEnabled()) {
                for (DataFlavor flavor : transferFlavors) {
                    if (flavor.equals(fileListFlavor) || flavor.equals(uriListFlavor)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private Object getTransferData(Transferable t, DataFlavor example) {
            try {
                return t.getTransferData(example);
            } catch (Exception e) {
                return null;
            }
        }

        private DataFlavor getUriListFlavor() {
            try {
                return new DataFlavor("text/uri-list;class=java.lang.String");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }

    class DefaultFileFilter extends FileFilter {

        @Override
        public boolean accept(File file) {
            // A null file passes, so clearing the model is never refused. Otherwise the file must
            // pass the type check, then end with one of the extensions, then start with one of the
            // prefixes, all case-insensitively. For example, with extensions {".xml"} and prefixes
            // {"nf"}, NF1.XML passes and nf.txt fails.
            boolean accept = true;

            if (file != null) {
                if (!validateFileType(file)) {
                    return false;
                }

                if (extensions != null) {
                    accept = false;
                    for (String extension : extensions) {
                        if (file.getName().toLowerCase().endsWith(extension.toLowerCase()))
                            accept = true;
                    }
                }
                if (preffixes != null && accept == true) {
                    accept = false;
                    for (String preffix : preffixes) {
                        if (file.getName().toLowerCase().startsWith(preffix.toLowerCase()))
                            accept = true;
                    }
                }
            }

            return accept;
        }

        private boolean validateFileType(File file) {
            // Files that do not exist pass, as does any mode other than files-only or
            // directories-only.
            if (file.exists()) {
                switch (getFileSelectionMode()) {
                    case JFileChooser.FILES_ONLY:
                        return file.isFile();
                    case JFileChooser.DIRECTORIES_ONLY:
                        return file.isDirectory();
                }
            }
            return true;
        }

        @Override
        public String getDescription() {
            String result = null;
            // Dots are stripped and names upper-cased: {".xml", "txt"} gives "XML, TXT Files", and
            // no extensions gives "All Files".
            if (extensions != null) {
                for (String extension : extensions) {
                    extension = extension.replace(".", "").toUpperCase();
                    result = (result == null ? extension : result + ", " + extension);
                }
            }
            return (result == null ? "All" : result) + " Files";
        }
    }

    public void setCurrentDirectory(final File dir) {
        this.fileChooser.setCurrentDirectory(dir);
    }

    /**
     * Supplies the text shown for a file instead of its path. It should return the same text for
     * the same file, because the name listener compares against it to tell displayed text from
     * typed input.
     */
    public interface FileViewRenderer {

        public String toString(File file);
    }
}
