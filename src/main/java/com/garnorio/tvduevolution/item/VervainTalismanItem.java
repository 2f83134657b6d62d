/*
 * Defines a plain item that stacks to one and has no behaviour of its own.
 */
package com.garnorio.tvduevolution.item;

import net.minecraft.world.item.Item;

public class VervainTalismanItem extends Item
{
    public VervainTalismanItem()
    {
        super(new Properties()
            .m_41487_(1));
    }
}
