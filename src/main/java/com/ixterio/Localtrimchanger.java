/*
 * Common-side entry point: when the loader initializes the mod, it logs one greeting through a
 * shared logger named after the mod id.
 */
package com.ixterio;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Localtrimchanger implements ModInitializer {
	public static final String MOD_ID = "localtrimchanger";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
