// Stand-in for TVDU: the entity's bloodline text (its `sireline` variable).
package net.mcreator.tvdu.procedures;

import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.world.entity.Entity;

public class BloodlineDisplayProcedure {
    public static String execute(Entity entity) {
        if (entity == null) return "";
        return entity.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(new TvduModVariables.PlayerVariables()).sireline;
    }
}
