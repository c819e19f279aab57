// Stand-in for the obfuscated XListView listener me.maxwin.view.c_2 (= IXListViewListener under obfuscated
// names): a() = onRefresh, b() = onLoadMore.
package me.maxwin.view;

public interface c_2 {
	void a();

	void b();
}
