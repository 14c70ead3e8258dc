// Stand-in for the villager mod's settings.
package net.priridex.mca;

public class Config {
    private static final Config INSTANCE = new Config();
    public int engagementHeartsRequirement = 50;
    public int marriageHeartsRequirement = 100;

    public static Config getInstance() {
        return INSTANCE;
    }
}
