/* Part of the backend stand-in (see Backend): consultations, complaints, bookings and the rating of finished cases. */
package com.ixreto.stub;

class RequestEndpoints {

    static void register(Backend b) {
    }
}
