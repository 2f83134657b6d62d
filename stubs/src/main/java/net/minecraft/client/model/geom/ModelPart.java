// Stand-in for Minecraft 1.20.1: ModelPart (no cubes; remembers the layer it was baked from).
package net.minecraft.client.model.geom;

public class ModelPart {
    public final ModelLayerLocation standinLayer;

    public ModelPart(ModelLayerLocation layer) { this.standinLayer = layer; }
}
