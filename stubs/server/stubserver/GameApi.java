package stubserver;

/**
 * Part of the stand-in for the app's server (see StubServer). The game catalogue. GameTypeID: "1" PC
 * (端游), "2" mobile (手游), "3" video memberships (影视).
 */
final class GameApi {

    private GameApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        if (st.games.isEmpty()) {
            String files = s.base() + "/files/";
            // GameID, GameTypeID, GameName, xt ("1" = the system, Android or iOS, matters), colour
            Object[][] seed = {
                    {"5b0e3c8a-1f2d-4c6e-9a70-0d1e2f3a4b01", "1", "英雄联盟", "0", 0x1F4E79},
                    {"5b0e3c8a-1f2d-4c6e-9a70-0d1e2f3a4b02", "1", "穿越火线", "0", 0x8B1E1E},
                    {"5b0e3c8a-1f2d-4c6e-9a70-0d1e2f3a4b03", "1", "地下城与勇士", "0", 0x4B2E83},
                    {"5b0e3c8a-1f2d-4c6e-9a70-0d1e2f3a4b04", "2", "王者荣耀", "1", 0xC8102E},
                    {"5b0e3c8a-1f2d-4c6e-9a70-0d1e2f3a4b05", "2", "和平精英", "1", 0x2E7D32},
                    // the video zone's id is fixed in the app (MMAdapter, ChooseTypeFragment)
                    {"89841ec2-15e8-4e02-92c6-a7c7d2d779a2", "3", "影视会员", "0", 0x00A1D6},
            };
            for (int i = 0; i < seed.length; i++) {
                Object[] g = seed[i];
                String img = st.putFile("game/" + g[0] + ".png", Store.png(96, 96, (Integer) g[4]));
                st.games.add(Rec.of("GameID", g[0], "GameTypeID", g[1], "GameName", g[2], "Title", g[2],
                        "GameTag", "", "Image", files + img, "States", "1", "ProductType", "", "Sort", String.valueOf(i + 1),
                        "xt", g[3]));
            }
        }

        s.enc("/app/default/GetALLGame", q -> Rec.of("GameInfoList", st.games));
    }
}
