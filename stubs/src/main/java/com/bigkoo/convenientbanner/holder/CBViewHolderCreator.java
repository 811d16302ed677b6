/*
 * Replacement for the banner library's holder factory (the library is not served here).
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    Holder<T> createHolder();
}
