package app.search;

/**
 * Retrofit interface (HTTP API).
 */
public interface TaoBaoIPApi {
}
