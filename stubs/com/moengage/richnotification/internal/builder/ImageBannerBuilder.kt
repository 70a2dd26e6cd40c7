/*
 * Stand-in for MoEngage rich notifications (not served here): the image-banner template builder,
 * which the tree's log lines only name; image banners are not built here.
 */
package com.moengage.richnotification.internal.builder

class ImageBannerBuilder
