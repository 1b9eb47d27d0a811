// Stand-in for the outside picker library's address item (not served by the registry): one
// address number of a central air-conditioner (gateway, outdoor or indoor unit) on a wheel.
package com.jock.pickerview.dto;

public class CentralPelteZoAddrDto {

    public int address;

    public CentralPelteZoAddrDto(int address) {
        this.address = address;
    }

    public String getAddress() {
        return String.valueOf(address);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CentralPelteZoAddrDto && ((CentralPelteZoAddrDto) o).address == address;
    }

    @Override
    public int hashCode() {
        return address;
    }

    @Override
    public String toString() {
        return getAddress();
    }
}
