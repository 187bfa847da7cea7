/* Part of the backend stand-in (see Backend): the my area: own records and cases, the account's changes, the app version. */
package com.ixreto.stub;

class MyEndpoints {

    static void register(Backend b) {
    }
}
