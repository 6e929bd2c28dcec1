package com.privania.shoppingmall.javaBeans;

/**
 * A module entry of the index page. It carries the same data as IndexBannerBean (name, imageUrl,
 * link, desc, type), so it adds nothing to it.
 */
public class IndexModuleBean extends IndexBannerBean {
}
