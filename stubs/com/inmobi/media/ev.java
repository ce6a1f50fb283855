// Stand-in for the InMobi SDK's internal com.inmobi.media.ev: a type that eq$8 and eq$9 (src/main/java) pass around.
package com.inmobi.media;

class ev {
}
