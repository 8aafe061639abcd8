/*
 * Adapts an iterator of one element type to another by applying a function lazily, one element per
 * call to next. hasNext and next delegate to the source iterator.
 */
package com.belrifen.exporter.genericxls;

import java.util.Iterator;
import java.util.function.Function;

public class GenericExcelTransformingIterator<I, O> implements Iterator<O> {

    private Iterator<I> excelIterator;

    private Function<I, O> genericRowTransformer;

    public  GenericExcelTransformingIterator(Iterator<I> excelIterator, Function<I, O> genericRowTransformer){
        this.excelIterator = excelIterator;
        this.genericRowTransformer = genericRowTransformer;
    }

    @Override
    public boolean hasNext() {
        return excelIterator.hasNext();
    }

    @Override
    public O next() {
        I row = excelIterator.next();
        // The function runs on each call and its result is not cached. Errors from the source
        // iterator, such as NoSuchElementException, pass through unchanged.
        return genericRowTransformer.apply(row);
    }
}
