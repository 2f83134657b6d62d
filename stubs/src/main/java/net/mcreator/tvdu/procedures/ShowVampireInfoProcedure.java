// Stand-in for TVDU: whether the entity is a TVDU vampire (its `vampire` variable is at least 1).
package net.mcreator.tvdu.procedures;

import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.world.entity.Entity;

public class ShowVampireInfoProcedure {
    public static boolean execute(Entity entity) {
        if (entity == null) return false;
        return entity.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(new TvduModVariables.PlayerVariables()).vampire >= 1;
    }
}
