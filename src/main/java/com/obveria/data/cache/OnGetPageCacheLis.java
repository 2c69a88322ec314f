package com.obveria.data.cache;

/** A cache listener of a paged list: getPage() is the page whose answer is cached. */
public interface OnGetPageCacheLis extends OnGetCacheLis {
	int getPage();
}
