package com.belrifen.lookup;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transfers itself: receivers get this object and read the identifier and params from it.
 */
public class ProgramTransferable implements Transferable {

    /**
     * Um objeto do tipo DataFlavor que representa a transferência
     * de um ProgramTransferable.
     */
    public static final DataFlavor DATA_FLAVOR = new DataFlavor(ProgramTransferable.class, "ShowRecord");

    /**
     * O identificador a ser transferido.
     */
    private Object identifier;

    private Object params;

    public ProgramTransferable(final Object identifier, final Object params) {
        this.identifier = identifier;
        this.params = params;
    }

    /**
     * Seta os parâmetros.
     *
     * @param params Os parâmetros.
     */
    public void setParams(final Object params) {
        this.params = params;
    }

    /**
     * Retorna os parâmetros.
     *
     * @return Os parâmetros.
     */
    public Object getParams() {
        return params;
    }

    /**
     * Seta o valor do identificador.
     *
     * @param identifier O identificador.
     */
    public void setIdentifier(final Object identifier) {
        this.identifier = identifier;
    }

    /**
     * Retorna o valor do identificador.
     *
     * @return O identificador.
     */
    public Object getIdentifier() {
        return identifier;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {

        return new DataFlavor[]{DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(final DataFlavor flavor) {

        // Only the representation class is compared. Any flavor for this class is accepted,
        // whatever its MIME type or name.
        return flavor.getRepresentationClass() == ProgramTransferable.class;
    }

    @Override
    public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {

        // The flavor is not checked. This always returns this and never throws
        // UnsupportedFlavorException.
        return this;
    }
}
