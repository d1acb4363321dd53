// Small replacement for the FunDapter library: pulls a string out of a list item.
package com.amigold.fundapter.extractors;

public interface StringExtractor<T> {
    String getStringValue(T item, int position);
}
