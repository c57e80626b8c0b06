// Stand-in for Forge's net.minecraftforge.fml.IExtensionPoint.
package net.minecraftforge.fml;

public interface IExtensionPoint<T extends Record> {
}
