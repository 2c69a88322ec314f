// Stand-in for the zcx widget library's UtilPage: a small working replacement written for this app.
package cn.zcx.android.widget.util;

/**
 * Paging of a list: the current page is the one last asked for; the next page counts from the
 * last page that brought rows (skipSuccess), so an empty page is asked for again.
 */
public class UtilPage {
	private int currentPage = 1;
	private int successPage = 0;

	public int getFirstPage() {
		successPage = 0;
		currentPage = 1;
		return currentPage;
	}

	public int getNextPage() {
		currentPage = successPage + 1;
		return currentPage;
	}

	public void skipSuccess() {
		successPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		successPage = page;
	}
}
