// Stand-in for Fabric Loader's entrypoint run on the client at start.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
