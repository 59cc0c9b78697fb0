package com.drarerix.musiconline.base;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options GlideRequests keeps; plain RequestOptions are copied into one.
 */
public final class GlideOptions extends RequestOptions {
}
