// Stand-in for the villager mod's villager type.
package net.priridex.mca.entity;

public interface VillagerLike<E> { }
