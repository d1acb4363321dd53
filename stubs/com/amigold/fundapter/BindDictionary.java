// Small replacement for the FunDapter library: which view of a row shows which value of the item.
package com.amigold.fundapter;

import com.amigold.fundapter.extractors.StringExtractor;
import com.amigold.fundapter.interfaces.DynamicImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BindDictionary<T> {
    static class Field<T> {
        final int viewId;
        final StringExtractor<T> extractor;
        final DynamicImageLoader loader;

        Field(int viewId, StringExtractor<T> extractor, DynamicImageLoader loader) {
            this.viewId = viewId;
            this.extractor = extractor;
            this.loader = loader;
        }
    }

    final List<Field<T>> fields = new ArrayList<>();

    public void addStringField(int viewId, StringExtractor<T> extractor) {
        fields.add(new Field<T>(viewId, extractor, null));
    }

    public void addDynamicImageField(int viewId, StringExtractor<T> extractor, DynamicImageLoader loader) {
        fields.add(new Field<T>(viewId, extractor, loader));
    }
}
