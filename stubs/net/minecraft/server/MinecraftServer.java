// Stand-in for the game's dedicated and integrated server, the target of ExampleMixin.
package net.minecraft.server;

public class MinecraftServer {
}
