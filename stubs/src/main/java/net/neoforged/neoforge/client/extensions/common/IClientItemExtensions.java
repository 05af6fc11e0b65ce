// Stand-in for NeoForge's IClientItemExtensions (its rendering members join with the client's item rendering).
package net.neoforged.neoforge.client.extensions.common;

public interface IClientItemExtensions {
}
