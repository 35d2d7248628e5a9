/*
 * Subclasses the support FileProvider, adding no behavior of its own.
 */
package com.ixlerel.dev246336.app884494;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {}
