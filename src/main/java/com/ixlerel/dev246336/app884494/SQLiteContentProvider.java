package com.ixlerel.dev246336.app884494;

import android.content.ContentProvider;

/**
 * A ContentProvider base class to use with SQLite.
 */
public abstract class SQLiteContentProvider extends ContentProvider {

    /**
     * Holds one Boolean per thread; a value set on one thread is not seen by others.
     */
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<Boolean>();

}
