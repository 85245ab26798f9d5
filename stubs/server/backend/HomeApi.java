package backend;

/** Backend stand-in routes: home page and catalogue: banners, categories (style types by position), the style tag tree. */
final class HomeApi {
	private HomeApi() {
	}

	static void register(Backend b) {
		b.on("banner/List", c -> c.st.banners);
		b.on("category/List", c -> c.st.categories);
		b.on("proptag/List", c -> c.st.tags);
	}
}
