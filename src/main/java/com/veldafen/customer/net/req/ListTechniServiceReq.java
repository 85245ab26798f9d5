/*
 * Inherits all ListXXXServiceReq search fields and sets method to techperson/SearchList.
 */
package com.veldafen.customer.net.req;

public class ListTechniServiceReq extends ListXXXServiceReq {

    public ListTechniServiceReq(){
        method = "techperson/SearchList";
    }
}
