/*
 * Cape types a player can have, each with a fixed id used to send it over the network.
 */
package brarano.server.misc;

public enum PlayerCapeType {
   NONE(0),
   DEVELOPER(1),
   BETA_TESTER(2);

   private final int networkId;

   private PlayerCapeType(int networkId) {
      this.networkId = networkId;
   }

   public int networkId() {
      return this.networkId;
   }

   /**
    * Linear scan over all values. An id that no type has, such as 7, falls back to NONE.
    */
   public static PlayerCapeType byNetworkId(int id) {
      PlayerCapeType[] types = values();
      int count = types.length;

      for(int index = 0; index < count; ++index) {
         PlayerCapeType type = types[index];
         if (type.networkId == id) {
            return type;
         }
      }

      return NONE;
   }
}
