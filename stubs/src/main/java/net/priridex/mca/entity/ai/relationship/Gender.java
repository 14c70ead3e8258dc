// Stand-in for the villager mod's genders.
package net.priridex.mca.entity.ai.relationship;

public enum Gender { MALE, FEMALE }
