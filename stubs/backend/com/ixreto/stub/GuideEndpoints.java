/* Part of the backend stand-in (see Backend): the service guide and the online declaration with its files. */
package com.ixreto.stub;

class GuideEndpoints {

    static void register(Backend b) {
    }
}
