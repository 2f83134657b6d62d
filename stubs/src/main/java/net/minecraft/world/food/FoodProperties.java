// Stand-in for Minecraft 1.20.1: what eating an item gives.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat, isMeat;

    FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat, boolean isMeat) {
        this.nutrition = nutrition; this.saturationModifier = saturationModifier; this.canAlwaysEat = canAlwaysEat; this.isMeat = isMeat;
    }

    public int m_38744_() { return nutrition; } // getNutrition
    public float m_38745_() { return saturationModifier; } // getSaturationModifier
    public boolean m_38747_() { return canAlwaysEat; } // canAlwaysEat
    public boolean m_38746_() { return isMeat; } // isMeat

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat, isMeat;

        public Builder m_38760_(int n) { nutrition = n; return this; } // nutrition
        public Builder m_38758_(float s) { saturationModifier = s; return this; } // saturationMod
        public Builder m_38765_() { canAlwaysEat = true; return this; } // alwaysEat
        public Builder m_38757_() { isMeat = true; return this; } // meat
        /**
         * Unlike Minecraft, this keeps no fast-food flag and no eating effects, so food built here
         * never applies potion effects.
         */
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, canAlwaysEat, isMeat); } // build
    }
}
